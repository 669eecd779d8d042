// Stand-in for the Agora RTM SDK (io.agora.rtm): delivers messages between the clients of this process.
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
