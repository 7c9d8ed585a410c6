// Stand-in for a renamed internal of Huawei's location SDK (a sortable record): used only as a type by the folded library code.
package com.huawei.hms.locationSdk;

public class a0_2 {
}
