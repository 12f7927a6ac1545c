/*
 * Marks a Kotlin callable that is also a function object, adding flags for its external, infix,
 * inline, operator and suspend modifiers.
 */
package unnamed;

public interface FunctionDescriptor extends kotlin.reflect.KCallable<Object>, kotlin.Function<Object> {
    public boolean isExternal();
    public boolean isInfix();
    public boolean isInline();
    public boolean isOperator();
    @Override
    public boolean isSuspend();
}
