/*
 * Remote interface in which each method takes one string argument. AdapterCreatorStub maps these
 * methods to numbered transaction codes.
 */
package ads.binder;

import android.os.IInterface;

public interface AdapterCreator extends IInterface {

    public abstract boolean isSupported(String version);

    public abstract RtbAdLoaderInterface getAdapterInfo(String version);

    public abstract boolean hasFeature(String version);

    public abstract AdService getAdapterVersion(String version);

}
