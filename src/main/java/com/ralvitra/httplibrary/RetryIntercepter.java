/*
 * Re-sends a request through the OkHttp chain while its status is outside 200–299, closing each
 * discarded response so its connection is released.
 */
package com.ralvitra.httplibrary;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryIntercepter implements Interceptor{
    /**
     * Number of extra attempts allowed after the first, shared by every request that passes
     * through this interceptor instance.
     */
    public int executionCount;

    public RetryIntercepter(int count){
        this.executionCount = count;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // 每个请求单独计数重试次数
        int retryNum = 0;
        // With a count of 3 there are at most four attempts, and the last response is returned
        // whatever its status. An IOException from proceed is not caught here, so it ends the
        // retries.
        while (!response.isSuccessful() && retryNum < executionCount){
            retryNum++;
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }
}
