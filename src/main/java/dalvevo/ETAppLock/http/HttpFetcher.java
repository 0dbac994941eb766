/*
 * Performs blocking HTTP GET requests through Apache HttpClient, returning either the text body in
 * an HttpResult or a decoded Bitmap. Each call builds a fresh client with 30-second connect and
 * read timeouts and shuts its connection manager down when done, so nothing is shared or reused
 * between calls. When isProxy is set, the client routes through a fixed proxy host and sends only
 * the path and query to the target host; otherwise the full URL is requested directly. Neither
 * public method throws: fetch reports failures inside the result and fetchBitmap returns null.
 */
package dalvevo.ETAppLock.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

import dalvevo.ETAppLock.util.StringUtils;

/**
 * 使用Apache httpclient封装的HTTP获取器
 */
public final class HttpFetcher {
    
    /**
     * 构建HttpClient对象
     */
    private static DefaultHttpClient newHttpClient() {
        BasicHttpParams params = new BasicHttpParams();
        // Stale-connection checking is turned off; with a new client for each call there are no
        // pooled connections to go stale.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
        HttpConnectionParams.setSoTimeout(params, 30 * 1000);
        HttpConnectionParams.setSocketBufferSize(params, 1024);
        return new DefaultHttpClient(params);
    }
    
    /**
     * 构建请求路径使用的函数
     */
    private static String buildRequestPath(URL srcUrl) {
        
        StringBuffer sbPath = new StringBuffer();
        // 构建请求路径
        if (StringUtils.isEmpty(srcUrl.getPath())) {
            sbPath.append("/");
        } else {
            sbPath.append(srcUrl.getPath());
        }
        if (!StringUtils.isEmpty(srcUrl.getQuery())) {
            sbPath.append("?").append(srcUrl.getQuery());
        }
        return sbPath.toString();
    }
    
    /**
     * 通用HTTP GET请求函数，可以访问带参数的URL
     * 
     * @param url       请求地址
     * @param isProxy   是否走代理，用来处理WAP环境
     */
    public static HttpResult fetch(String url, boolean isProxy) {
        HttpResult result = new HttpResult();
        DefaultHttpClient httpClient = newHttpClient();
        
        try {
            // 构造URL对象
            URL srcUrl = new URL(url);
            // 构造Response对象
            HttpResponse response;
            if (isProxy) {
                // 如果使用代理，需要用特殊的方法构建HttpRequest对象
                HttpHost proxy = new HttpHost("10.0.0.172", srcUrl.getPort() <= 0 ? 80
                        : srcUrl.getPort(), srcUrl.getProtocol());
                HttpHost target = new HttpHost(srcUrl.getHost(), srcUrl.getPort() <= 0 ? 80
                        : srcUrl.getPort(), srcUrl.getProtocol());
                // 客户端设置代理
                httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                // 走代理时使用请求路径构造GET请求
                HttpGet httpGet = new HttpGet(buildRequestPath(srcUrl));
                httpGet.setHeader("User-Agent", "IIC2.0/J2ME 2.0.0");
                // 向目标主机发送请求，经由代理
                response = httpClient.execute(target, httpGet);
            } else {
                // 构造GET请求参数对象
                HttpGet httpGet = new HttpGet(url);
                httpGet.setHeader("User-Agent", "IIC2.0/J2ME 2.0.0");
                // 执行请求操作，并拿到结果（同步阻塞）
                response = httpClient.execute(httpGet);
            }
            // 获取结果实体
            result.statusCode = response.getStatusLine().getStatusCode();
            result.reasonPhrase = response.getStatusLine().getReasonPhrase();
            // The body is read for any status, including errors, so callers must check statusCode
            // before using it.
            result.body = readStream(response.getEntity().getContent());
        } catch (Exception e) {
            // 请求异常
            result.statusCode = 0;
            // A failure anywhere, from a malformed URL to a timeout, leaves statusCode 0, body
            // null, and the exception's class name and message in reasonPhrase.
            result.reasonPhrase = e.getClass().getName() + ": "
                    + (e.getMessage() != null ? e.getMessage() : "");
        } finally {
            // 关闭连接
            httpClient.getConnectionManager().shutdown();
        }
        
        return result;
    }
    
    public static Bitmap fetchBitmap(String url, boolean isProxy) {
        // Stays null when the request fails or the body cannot be decoded as an image; the status
        // code is not checked, so the body is decoded whatever the status.
        Bitmap ret = null;
        DefaultHttpClient httpClient = newHttpClient();
        try {
            // 构造URL对象
            URL srcUrl = new URL(url);
            // 构造Response对象
            HttpResponse response;
            if (isProxy) {
                // 如果使用代理，需要用特殊的方法构建HttpRequest对象
                HttpHost proxy = new HttpHost("10.0.0.172", srcUrl.getPort() <= 0 ? 80
                        : srcUrl.getPort(), srcUrl.getProtocol());
                HttpHost target = new HttpHost(srcUrl.getHost(), srcUrl.getPort() <= 0 ? 80
                        : srcUrl.getPort(), srcUrl.getProtocol());
                // 客户端设置代理
                httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                // 走代理时使用请求路径构造GET请求
                HttpGet httpGet = new HttpGet(buildRequestPath(srcUrl));
                httpGet.setHeader("User-Agent", "IIC2.0/J2ME 2.0.0");
                // 向目标主机发送请求，经由代理
                response = httpClient.execute(target, httpGet);
            } else {
                // 构造GET请求参数对象
                HttpGet httpGet = new HttpGet(url);
                httpGet.setHeader("User-Agent", "IIC2.0/J2ME 2.0.0");
                // 执行请求操作，并拿到结果（同步阻塞）
                response = httpClient.execute(httpGet);
            }
            HttpEntity entity = response.getEntity();
            // 获取结果实体
            ret = BitmapFactory.decodeStream(entity.getContent());
            
        } catch (Exception e) {
        } finally {
            // 关闭连接
            httpClient.getConnectionManager().shutdown();
        }
        return ret;
    }
    
    /**
     * 读取流
     * 
     * @throws IOException 
     */
    private static String readStream(InputStream inStream) throws IOException {
        
        // The body is always decoded as UTF-8, whatever charset the response declares.
        BufferedReader in = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
        StringBuffer buffer = new StringBuffer("");
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            // Each line is ended with CRLF, and the final trim removes the last one along with any
            // edge whitespace: "a\nb\n" becomes "a\r\nb".
            buffer.append(line).append("\r\n");
        }
        in.close();
        return buffer.toString().trim();
    }
    
}
