/*
 * Serializes visual and web node trees to JSON recursively, checks through reflection whether a
 * WebView was destroyed, and packs or unpacks payload bytes. compress gzips and encrypts when
 * AnalyticsTracker reports enabled, and sends plain UTF-8 bytes otherwise. decompress only
 * reverses the gzip step. bytesToHex renders bytes as lowercase hex.
 */
package app.trace;

import android.webkit.WebView;

import com.bytedance.applog.encryptor.EncryptorUtil;

import attribution.AnalyticsTracker;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class WebTraceUtils {
    /**
     * Convert web visual node to json
     */
    public static JSONObject viewNodeToJson(WebNodeTree.ViewNode webViewNode) {
        // A JSONException is printed and null is returned, so a failing child becomes a null entry
        // in its parent's children array.
        try {
            final JSONObject node = new JSONObject();
            node.put("frame", webViewNode.frame.getFrameId());
            node.put("element_path", webViewNode.elementPath);

            // Each optional list is written only when non-empty, so an empty list leaves its key
            // out rather than writing [].
            if (webViewNode.positions != null && webViewNode.positions.size() > 0)
                node.put("positions", new JSONArray(webViewNode.positions));

            if (webViewNode.texts != null && webViewNode.texts.size() > 0)
                node.put("texts", new JSONArray(webViewNode.texts));

            if (webViewNode.fuzzyPositions != null && webViewNode.fuzzyPositions.size() > 0)
                node.put("fuzzy_positions", new JSONArray(webViewNode.fuzzyPositions));

            node.put("zIndex", webViewNode.zIndex);

            JSONArray children = new JSONArray();
            // Recurses into each child, so the JSON nesting depth matches the node tree.
            for (WebNodeTree.ViewNode webChild : (List<WebNodeTree.ViewNode>) webViewNode.children) {
                children.put(WebTraceUtils.viewNodeToJson(webChild));
            }
            node.put("children", children);

            return node;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static boolean isWebViewDestroyed(WebView webView) {
        try {
            // Reads the private provider behind the WebView; its class name decides which internal
            // field shows destruction.
            Field mProviderField = WebView.class.getDeclaredField("mProvider");
            mProviderField.setAccessible(true);
            Object mProvider = mProviderField.get(webView);
            if ("android.webkit.WebViewClassic".equals(mProvider.getClass().getName())) {
                Field mWebViewCoreField = mProvider.getClass().getDeclaredField("mWebViewCore");
                mWebViewCoreField.setAccessible(true);
                // For this provider a null core object means destroyed.
                return mWebViewCoreField.get(mProvider) == null;
            } else {
                Field mAwContentsField = mProvider.getClass().getDeclaredField("mAwContents");
                mAwContentsField.setAccessible(true);
                Object mAwContents = mAwContentsField.get(mProvider);
                // The non-classic provider is asked through its isDestroyed(int) method, called
                // with 0.
                Method isDestroyedMethod = mAwContents.getClass().getDeclaredMethod("isDestroyed", int.class);
                isDestroyedMethod.setAccessible(true);
                Object ret = isDestroyedMethod.invoke(mAwContents, 0);
                if (ret instanceof Boolean) {
                    return (Boolean) ret;
                }
            }
        } catch (Exception e) {
            // Any reflective failure, such as a missing field or method, is logged and the method
            // falls through to false.
            Logger.error("isDestroyed(): ", e);
        }
        return false;
    }

    /**
     * When AnalyticsTracker.isEnabled() is true, the UTF-8 bytes are gzipped and then passed
     * through EncryptorUtil.encrypt. Otherwise the raw UTF-8 bytes are returned. Errors are only logged,
     * so the result holds whatever was written before the failure.
     */
    public static byte[] compress(String input) {
        ByteArrayOutputStream result = new ByteArrayOutputStream(1024 * 8);
        GZIPOutputStream gzip = null;
        try {
            if (AnalyticsTracker.isEnabled()) {
                gzip = new GZIPOutputStream(result);
                gzip.write(input.getBytes("UTF-8"));
            } else {
                result.write(input.getBytes("UTF-8"));
            }
        } catch (Throwable t) {
            Logger.error("U SHALL NOT PASS!", t);
        } finally {
            if (null != gzip) {
                try {
                    // Closing the gzip stream writes the trailer into result, so it must run
                    // before toByteArray below.
                    gzip.close();
                } catch (IOException e) {
                    Logger.error("U SHALL NOT PASS!", e);
                }
            }
        }
        byte[] rst = result.toByteArray();
        if (AnalyticsTracker.isEnabled()) {
            // The encryptor is flushed before the gzipped bytes are encrypted.
            AnalyticsTracker.getEncryptor().flush();
            rst = EncryptorUtil.encrypt(rst, rst.length);
        }
        return rst;
    }

    // Convert byte[] to hex string.这里我们可以将byte转换成int，然后利用Integer.toHexString(int)来转换成16进制字符串。
    public static String bytesToHex(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return "";
        }
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF turns a negative byte into 0–255, e.g. -1 becomes 255 and prints
            // as "ff".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Single-digit values get a leading zero, e.g. 10 gives "a", padded to "0a", so each
            // byte takes two characters.
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Convert visual node to json
     */
    public static JSONObject elementNodeToJson(ElementNode node) {
        try {
            final JSONObject json = new JSONObject();
            json.put("frame", node.getFrame());
            json.put("element_path", node.elementPath);
            // Writes one "*" per position into fuzzy_positions, e.g. three positions give
            // ["*","*","*"]. This also replaces the node's own fuzzyPositions list.
            if (node.positions != null && node.positions.size() > 0) {
                //设置模糊点击 位置
                node.fuzzyPositions = new ArrayList();
                for (int i = 0; i < node.positions.size(); i++) {
                    node.fuzzyPositions.add("*");

                }

                json.put("positions", new JSONArray(node.positions));
                json.put("fuzzy_positions", new JSONArray(node.fuzzyPositions));
            }
            if (node.texts != null && node.texts.size() > 0)
                json.put("texts", new JSONArray(node.texts));

            json.put("zIndex", node.zIndex);
            // Unlike the web node form, this adds the ignore and is_html flags.
            json.put("ignore", node.ignore);
            json.put("is_html", node.isHtml);

            JSONArray children = new JSONArray();
            for (ElementNode n : (List<ElementNode>) node.children) {
                children.put(WebTraceUtils.elementNodeToJson(n));
            }
            json.put("children", children);

            return json;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static byte[] decompress(byte[] rawData) {
        // Null or empty input returns null, while data that fails to unzip returns an array,
        // possibly empty.
        if (rawData == null || rawData.length <= 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = null;
        GZIPInputStream unzip = null;
        try {
            in = new ByteArrayInputStream(rawData);
            unzip = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            int offset = -1;
            // read returns -1 at end of stream, which ends the loop.
            while ((offset = unzip.read(buffer)) >= 0) {
                out.write(buffer, 0, offset);
            }
        } catch (IOException e) {
            //nop
        } finally {
            if (unzip != null) {
                try {
                    unzip.close();
                } catch (IOException e) {
                    //nop
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    //nop
                }
            }
        }
        return out.toByteArray();
    }
}
