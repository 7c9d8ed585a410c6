// Stand-in for a renamed internal of Huawei's location SDK (HTTP request body): only the members this app's folded library code calls.
package request;

import org.json.JSONObject;

public class BodyBuilder {
    /** 1 sends formBuilder's text without its last character; any other format sends json. */
    public final int format;
    public JSONObject json;
    public StringBuilder formBuilder = new StringBuilder();

    public BodyBuilder(int format) {
        this.format = format;
    }
}
