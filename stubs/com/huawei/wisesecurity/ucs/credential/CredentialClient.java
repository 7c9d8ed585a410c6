// Stand-in for Huawei UCS credential's client: used only as a type by this app's folded library code.
package com.huawei.wisesecurity.ucs.credential;

public class CredentialClient {
}
