// Stand-in for a renamed string-cipher interface of Huawei's location SDK; it is the app's own LocationCipher under a second name.
package crypto;

import app.location.LocationCipher;

public interface StringCipher extends LocationCipher {
}
