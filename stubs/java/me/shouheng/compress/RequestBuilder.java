// Stands in for the Compressor library's RequestBuilder, here only the holder of its Callback type.
package me.shouheng.compress;

public interface RequestBuilder {

    interface Callback<T> {
        void onStart();

        void onSuccess(T result);

        void onError(Throwable throwable);
    }
}
