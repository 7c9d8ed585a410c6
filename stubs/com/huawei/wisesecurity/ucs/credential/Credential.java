// Stand-in for Huawei UCS credential's credential type: used only as a type by this app's folded library code.
package com.huawei.wisesecurity.ucs.credential;

public class Credential {
}
