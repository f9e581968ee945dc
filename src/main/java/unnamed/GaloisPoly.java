/*
 * Represents a polynomial whose coefficients are elements of a GaloisField, stored highest degree
 * first with leading zeros removed. The constructor normalises the array. addPoly adds two
 * polynomials from the same field by XOR-ing aligned coefficients. toString writes each nonzero
 * coefficient as a power of a, using the field's logTable.
 */
package unnamed;

public final class GaloisPoly {
    /**
     * Index 0 holds the highest-degree coefficient. After construction it is nonzero, except for
     * the zero polynomial [0].
     */
    public final int[] coefficients;
    public final GaloisField field;

    public GaloisPoly(GaloisField galoisField, int[] values) {
        // An empty array has no degree, so it is rejected.
        if (values.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = galoisField;
        int length = values.length;
        // Strip leading zero coefficients
        if (length > 1 && values[0] == 0) {
            int i = 1;
            while (i < length && values[i] == 0) {
                i++;
            }
            if (i == length) {
                this.coefficients = new int[]{0};
                return;
            }
            int[] trimmed = new int[length - i];
            this.coefficients = trimmed;
            System.arraycopy(values, i, trimmed, 0, trimmed.length);
            return;
        }
        this.coefficients = values;
    }

    public final boolean isZero() {
        // Depends on the normalised form: only [0] can have a zero leading coefficient.
        return this.coefficients[0] == 0;
    }

    public final int degree() {
        return this.coefficients.length - 1;
    }

    public final GaloisPoly addPoly(GaloisPoly other) {
        GaloisField otherField = other.field;
        GaloisField ownField = this.field;
        if (!ownField.equals(otherField)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        // Zero is the additive identity, so the other operand is returned unchanged.
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] smaller = this.coefficients;
        int[] larger = other.coefficients;
        if (smaller.length > larger.length) {
            int[] temp = smaller;
            smaller = larger;
            larger = temp;
        }
        // The longer array's extra high-order terms are copied as they are, and the overlapping
        // tail is XOR-ed. For example, [1, 2] plus [3, 4, 5] gives [3, 1^4, 2^5] = [3, 5, 7]. The
        // constructor then drops any leading zeros the XOR produced, as when equal polynomials
        // cancel.
        int[] sum = new int[larger.length];
        int lengthDiff = larger.length - smaller.length;
        System.arraycopy(larger, 0, sum, 0, lengthDiff);
        for (int i = lengthDiff; i < larger.length; i++) {
            sum[i] = smaller[i - lengthDiff] ^ larger[i];
        }
        return new GaloisPoly(ownField, sum);
    }

    @Override
    public final String toString() {
        if (isZero()) {
            return "0";
        }
        StringBuilder sb = new StringBuilder(degree() * 8);
        for (int degree = degree(); degree >= 0; degree--) {
            int[] values = this.coefficients;
            // The array is stored highest degree first, so this converts a degree back to its
            // array slot.
            int coefficient = values[(values.length - 1) - degree];
            if (coefficient != 0) {
                if (coefficient < 0) {
                    if (degree == degree()) {
                        sb.append("-");
                    } else {
                        sb.append(" - ");
                    }
                    coefficient = -coefficient;
                } else if (sb.length() > 0) {
                    sb.append(" + ");
                }
                // A coefficient of 1 is left out except on the constant term, so a degree-2 term
                // with coefficient 1 prints as "x^2".
                if (degree == 0 || coefficient != 1) {
                    GaloisField galoisField = this.field;
                    if (coefficient == 0) {
                        galoisField.getClass();
                        throw new IllegalArgumentException();
                    }
                    // Writes the coefficient as a power of a taken from the field's logTable, with
                    // exponents 0 and 1 shortened to "1" and "a".
                    int exponent = galoisField.logTable[coefficient];
                    if (exponent == 0) {
                        sb.append('1');
                    } else if (exponent == 1) {
                        sb.append('a');
                    } else {
                        sb.append("a^");
                        sb.append(exponent);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        sb.append('x');
                    } else {
                        sb.append("x^");
                        sb.append(degree);
                    }
                }
            }
        }
        return sb.toString();
    }
}
