// Stand-in for a renamed credential configuration of Huawei's credential SDK: a configuration provider.
package app.credential;

import app.collect.ConfigProvider;

public interface CredentialConfig extends ConfigProvider {
}
