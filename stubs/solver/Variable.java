// Stand-in for a renamed variable of an AndroidX layout solver: used only as a type by this app's folded library code.
package solver;

public class Variable {
}
