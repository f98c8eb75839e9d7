package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;

/**
 * A macro with named arguments and a body of expressions. Calling it binds the arguments in a
 * copy of its scope and returns the value of the first expression that yields a literal.
 */
public final class MacroCall extends BaseMacro {
    /**
     * Names of the macro's arguments.
     */
    public final List<String> argNames;
    /**
     * The expressions evaluated when the macro is called.
     */
    public final List<Value> varArgs;
    /** Bindings the macro is evaluated against. */
    public BindingHolder scope;

    /**
     * Copies both lists so edits to the copy do not reach the other macro, but the scope object
     * itself is shared.
     */
    public MacroCall(MacroCall other) {
        super(other.name);
        argNames = new ArrayList<>(other.argNames.size());
        argNames.addAll(other.argNames);
        varArgs = new ArrayList<>(other.varArgs.size());
        varArgs.addAll(other.varArgs);
        scope = other.scope;
    }

    /**
     * Each argument value is stored by its string form, so argument order here matches positional
     * order in call.
     */
    public MacroCall(String name, List<Value> argNames, List<Value> varArgs, BindingHolder parent) {
        super(name);
        this.argNames = new ArrayList<>();
        scope = parent;
        if (!argNames.isEmpty()) {
            for (Value arg : argNames) {
                this.argNames.add(arg.asString());
            }
        }
        this.varArgs = new ArrayList<>(varArgs);
    }

    @Override
    public final Value call(BindingHolder parent, List<Value> args) {
        // Arguments are bound in a copy, so one call never changes the macro's own scope or
        // another call's bindings.
        BindingHolder holder = scope.copy();
        for (int i = 0; i < argNames.size(); i++) {
            String arg = i >= args.size() ? argNames.get(i) : argNames.get(i);
            // Missing trailing arguments are bound to Value.NULL; extra arguments beyond argNames
            // are never evaluated.
            Value value = i >= args.size() ? Value.NULL : parent.evaluate(args.get(i));
            holder.bind(arg, value);
        }
        // Expressions are tried in order and the first literal wins; if none gives a literal the
        // call returns Value.NULL.
        for (Value expression : varArgs) {
            Value value = holder.evaluate(expression);
            if (value instanceof Reference) {
                value = holder.evaluate(value);
            }
            if (value instanceof Literal) {
                return ((Literal) value).value;
            }
        }
        return Value.NULL;
    }

    @Override
    public final Value copy() {
        return new MacroCall(this);
    }
}
