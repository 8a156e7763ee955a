package smt.bst.crush.sbcsdk.efinter;

/**
 * Result of a config request: the body, or the error bytes.
 */
public interface ResponseCallback {
    void onResponse(String body);

    void onError(byte[] err);
}
