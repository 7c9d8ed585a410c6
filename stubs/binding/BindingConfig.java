// Stand-in for a renamed library binding configuration: used only as a type by this app's folded library code.
package binding;

public class BindingConfig {
}
