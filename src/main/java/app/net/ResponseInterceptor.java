package app.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Hands the interceptor chain to native code, which returns the response
 */
public class ResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // An IOException from native code propagates; a result that is not a Response fails the
        // cast.
        return (Response) NativeBridge._______268(chain);
    }

}
