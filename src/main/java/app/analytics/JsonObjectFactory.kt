/*
 * Creates a new, empty org.json JSONObject on every call.
 */
package app.analytics

import org.json.JSONObject

public class JsonObjectFactory {

    public fun createJson(): JSONObject {
        return JSONObject()
    }
}
