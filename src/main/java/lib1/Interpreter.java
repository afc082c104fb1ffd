/*
 * Declares an empty public class with no fields or methods.
 */
package lib1;

public class Interpreter {
}
