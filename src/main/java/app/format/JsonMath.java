package app.format;

import org.json.JSONObject;

import api.ApiClientKey;

public abstract class JsonMath {

    /**
     * Reads a {@code double} from {@code json} (falling back to {@code defaultValue}), divides it by
     * {@code valueToBeDivided} and multiplies the result by {@code valueToBeMultipliedBy}.
     *
     * @param json                  the source JSON object
     * @param name                  the key to look up
     * @param defaultValue          value used when the key is missing or not a number
     * @param valueToBeDivided      divisor
     * @param valueToBeMultipliedBy multiplier
     * @return scaled double value
     */
    public static double scaleOptDouble(JSONObject json, String name, double defaultValue,
                                        double valueToBeDivided, double valueToBeMultipliedBy) {
        return json.optDouble(name, defaultValue) / valueToBeDivided * valueToBeMultipliedBy;
    }

    public static String concatLong(String str, long value) {
        return new StringBuilder(str).append(value).toString();
    }

    public static String appendIntAndChar(StringBuilder sb, int anInt, char ch) {
        sb.append(anInt).append(ch);
        return sb.toString();
    }

    public static void checkNull(ApiClientKey clientKey) {
        if (clientKey != null) {
            throw new ClassCastException();
        }
    }
}
