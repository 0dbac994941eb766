/*
 * Carries the outcome of HttpFetcher.fetch: status code, reason and body text.
 */
package dalvevo.ETAppLock.http;

/**
 * Http请求返回结果
 */
public final class HttpResult {
    
    /**
     * 状态码
     */
    int statusCode = 0;

    String reasonPhrase;
    
    /**
     * 结果内容
     */
    public String body;
}
