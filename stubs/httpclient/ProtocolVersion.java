// Stand-in for a renamed internal of Huawei's location SDK (shaded HTTP protocol names): only the members this app's folded library code calls.
package httpclient;

public enum ProtocolVersion {
    HTTP_1_0,
    HTTP_1_1,
    SPDY_3,
    HTTP_2,
    H2_PRIOR_KNOWLEDGE
}
