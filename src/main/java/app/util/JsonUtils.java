package app.util;

/** The JSON helpers of {@link JsonUtils2} under the name older SDK classes use. */
public class JsonUtils extends JsonUtils2 {
}
