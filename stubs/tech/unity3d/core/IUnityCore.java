// Stand-in for the Unity core bridge of the Sud game SDK (tech.unity3d.core): there is no game engine here.
package tech.unity3d.core;

public interface IUnityCore {
    String getVersion();
}
