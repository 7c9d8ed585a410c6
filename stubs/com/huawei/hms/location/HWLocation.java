// Stand-in for Huawei's HWLocation (HMS location): the SDK's location type, used here only as a type.
package com.huawei.hms.location;

public class HWLocation {
}
