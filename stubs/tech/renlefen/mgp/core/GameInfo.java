// Stand-in for the Sud game SDK (tech.renlefen.mgp, as the app names it): there is no game engine here.
package tech.renlefen.mgp.core;

public class GameInfo {
    public long mgId;
    public String name;
    public String version;
    public int unityFrameworkType;
}
