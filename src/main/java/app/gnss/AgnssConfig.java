/*
 * Holds one JSON-mapped field, type, preset to "AGNSS".
 */
package app.gnss;

import app.json.JsonName;

public final class AgnssConfig {

    @JsonName("type")
    private String type = "AGNSS";
}
