// Stand-in for a renamed AndroidX appcompat action mode: used only as a type by this app's folded library code.
package actionmode;

public class CompatActionMode {
}
