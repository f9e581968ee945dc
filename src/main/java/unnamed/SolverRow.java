/*
 * One row of a linear constraint system, read as variable = constant + the sum of coefficient
 * times variable held in storage, which is how toString prints it. The set methods fill a fresh
 * row, and pickPivotCandidate and pivot move a variable to the left-hand side. updateWithVariable
 * and updateFromRow substitute known values or other rows into this one, marking the row finalized
 * and setting linearSystem.b once no terms remain. Storage must be set, as the SolverCache
 * constructor does, before any of these run.
 */
package unnamed;

import java.util.ArrayList;

public class SolverRow implements q80.a {

    /**
     * Coefficient map behind a row, addressed both by variable and by index from 0 to getSize() -
     * 1.
     */
    public interface RowStorage {
        void add(qw0 variable, float value, boolean propagate);

        boolean containsVariable(qw0 variable);

        float addRow(SolverRow row, boolean propagate);

        void scall(float amount);

        void normalize();

        qw0 getVariable(int index);

        float getVariableValueAt(int index);

        float getVariableValue(qw0 variable);

        float removeVariable(qw0 variable, boolean propagate);

        void clear();

        int getSize();

        void addToVariable(qw0 variable, float value);
    }

    /**
     * Left-hand side of the row; null prints and counts as 0.
     */
    public qw0 variable = null;
    public float constant = 0.0f;
    public final ArrayList<qw0> variables = new ArrayList<>();
    public boolean finalized = false;
    public RowStorage storage;

    /**
     * Leaves storage null, so it must be assigned before any method that uses it is called.
     */
    public SolverRow() {

    }

    @Override
    public qw0 a(boolean[] excluded) {
        return this.pickPivotCandidate(excluded, null);
    }

    public final void addSingleError(q80 linearSystem, int n) {
        qw0 first = linearSystem.j(n);
        this.storage.addToVariable(first, 1.0f);
        qw0 second = linearSystem.j(n);
        this.storage.addToVariable(second, -1.0f);
    }

    public final void setLowerBound(qw0 variable, qw0 first, qw0 second, int n) {
        boolean negative = false;
        if (n != 0) {
            if (n < 0) {
                n *= -1;
                negative = true;
            }
            // Only the magnitude goes into the constant; a negative n flips every coefficient
            // instead. With n = -5 the row gets constant 5 and coefficients +1, -1, -1.
            this.constant = n;
        }
        if (!negative) {
            this.storage.addToVariable(variable, -1.0f);
            this.storage.addToVariable(first, 1.0f);
            this.storage.addToVariable(second, 1.0f);
        } else {
            this.storage.addToVariable(variable, 1.0f);
            this.storage.addToVariable(first, -1.0f);
            this.storage.addToVariable(second, -1.0f);
        }
    }

    /**
     * Same as setLowerBound, except that second's sign is opposite to first's.
     */
    public final void setUpperBound(qw0 variable, qw0 first, qw0 second, int n) {
        boolean negative = false;
        if (n != 0) {
            if (n < 0) {
                n *= -1;
                negative = true;
            }
            this.constant = n;
        }
        if (!negative) {
            this.storage.addToVariable(variable, -1.0f);
            this.storage.addToVariable(first, 1.0f);
            this.storage.addToVariable(second, -1.0f);
        } else {
            this.storage.addToVariable(variable, 1.0f);
            this.storage.addToVariable(first, -1.0f);
            this.storage.addToVariable(second, 1.0f);
        }
    }

    public boolean isEmpty() {
        return this.variable == null && this.constant == 0.0f && this.storage.getSize() == 0;
    }

    // Picks the slack or error variable with the most negative coefficient
    public final qw0 pickPivotCandidate(boolean[] excluded, qw0 skipped) {
        int n = this.storage.getSize();
        qw0 candidate = null;
        float f = 0.0f;
        for (int i = 0; i < n; ++i) {
            float value = this.storage.getVariableValueAt(i);
            if (!(value < 0.0f)) continue;
            qw0 current = this.storage.getVariable(i);
            if (excluded != null && excluded[current.b] || current == skipped) continue;
            qw0.a type = current.i;
            // The strict comparison keeps the first of equal coefficients; the result is null when
            // no allowed negative SLACK or ERROR term exists.
            if (type != qw0.a.SLACK && type != qw0.a.ERROR || !(value < f)) continue;
            f = value;
            candidate = current;
        }
        return candidate;
    }

    /**
     * The old left-hand variable goes back into storage with coefficient -1, and its c is reset to
     * -1. The entering variable's negated coefficient f then scales the row: coefficient -2 gives
     * f = 2, so constant 6 becomes 3 and storage is passed to scall(2). An f of 1 needs no
     * scaling.
     */
    public final void pivot(qw0 entering) {
        if (this.variable != null) {
            this.storage.addToVariable(this.variable, -1.0f);
            this.variable.c = -1;
            this.variable = null;
        }
        float f = this.storage.removeVariable(entering, true) * -1.0f;
        this.variable = entering;
        if (f == 1.0f) {
            return;
        }
        this.constant /= f;
        this.storage.scall(f);
    }

    public final void updateWithVariable(q80 linearSystem, qw0 solverVariable, boolean propagate) {
        // Does nothing unless solverVariable.f is set. Otherwise its e value times its coefficient
        // is folded into the constant and the term is removed; for example, e 3 with coefficient 2
        // adds 6.
        if (solverVariable.f) {
            float f = this.storage.getVariableValue(solverVariable);
            this.constant += solverVariable.e * f;
            this.storage.removeVariable(solverVariable, propagate);
            if (propagate) {
                solverVariable.b(this);
            }
            if (this.storage.getSize() == 0) {
                this.finalized = true;
                linearSystem.b = true;
            }
        }
    }

    public void updateFromRow(q80 linearSystem, SolverRow solverRow, boolean propagate) {
        float f = this.storage.addRow(solverRow, propagate);
        this.constant += solverRow.constant * f;
        if (propagate) {
            solverRow.variable.b(this);
        }
        // Unlike updateWithVariable, an empty row only counts as finalized when it has a left-hand
        // variable.
        if (this.variable != null && this.storage.getSize() == 0) {
            this.finalized = true;
            linearSystem.b = true;
        }
    }

    @Override
    public String toString() {
        // Example: left side x, constant 3, and terms a at -1 and b at 2 print as "x = 3.0 - a +
        // 2.0 b"; a row with nothing in it prints "0 = 0.0".
        String string = this.variable == null ? "0" : "" + this.variable;
        string = MediaFactoryAdapter.concatStringBuilderStrings(string, " = ");
        boolean hasTerm = false;
        if (this.constant != 0.0f) {
            hasTerm = true;
            StringBuilder stringBuilder = StringBuilderFactory.create(string);
            stringBuilder.append(this.constant);
            string = stringBuilder.toString();
        }
        int n = this.storage.getSize();
        for (int i = 0; i < n; ++i) {
            qw0 term = this.storage.getVariable(i);
            if (term == null) continue;
            float amount = this.storage.getVariableValueAt(i);
            if (amount == 0.0f) continue;
            String termName = term.toString();
            // The first printed term carries a bare "- " sign, while later terms get a spaced
            // operator.
            if (!hasTerm) {
                if (amount < 0.0f) {
                    string = MediaFactoryAdapter.concatStringBuilderStrings(string, "- ");
                    amount *= -1.0f;
                }
            } else if (amount > 0.0f) {
                string = MediaFactoryAdapter.concatStringBuilderStrings(string, " + ");
            } else {
                string = MediaFactoryAdapter.concatStringBuilderStrings(string, " - ");
                amount *= -1.0f;
            }
            string = amount == 1.0f ? MediaFactoryAdapter.concatStringBuilderStrings(string, termName) : string + amount + " " + termName;
            hasTerm = true;
        }
        if (!hasTerm) {
            string = MediaFactoryAdapter.concatStringBuilderStrings(string, "0.0");
        }
        return string;
    }

    public SolverRow(SolverCache solverCache) {
        this.storage = new ArrayRowStorage(this, solverCache);
    }
}
