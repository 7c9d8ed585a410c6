// Stand-in for AndroidX profileinstaller's start-up initializer: used only as a type by the folded library code.
package androidx.profileinstaller;

/**
 * Unlike the AndroidX class, which implements the androidx.startup Initializer, this class has no
 * create or dependencies method.
 */
public class ProfileInstallerInitializer {
}
