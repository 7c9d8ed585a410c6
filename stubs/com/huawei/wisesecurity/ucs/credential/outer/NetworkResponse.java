// Stand-in for Huawei UCS credential's network response: only the members this app's folded library code calls.
package com.huawei.wisesecurity.ucs.credential.outer;

public class NetworkResponse {
}
