/*
 * Reads the processor count that the Java runtime reports once, when the class is first loaded,
 * and keeps it as a shared constant.
 */
package unnamed;

public final class CpuInfo {
	public static final int availableProcessors = Runtime.getRuntime().availableProcessors();
}
