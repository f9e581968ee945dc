/*
 * Walks DependencyNode anchors to find the smallest or largest offset reachable from a base:
 * minReach follows dependents and, from a run's end, steps back across its wrap size to its start,
 * while maxReach mirrors this forward from a start. A chain run stops the walk and returns the
 * base unchanged.
 */
package unnamed;

import java.util.ArrayList;

public final class TimelineOffsetCalculator {
    public ArrayList<WidgetRun> nodes;
    public WidgetRun head;

    public static long minReach(DependencyNode edge, long baseReach) {
        long result = baseReach;
        WidgetRun node = edge.run;
        ArrayList outgoing = edge.dependencies;
        
        if (node instanceof ChainRun) {
            return result;
        } else {
            int size = outgoing.size();
            for (int i = 0; i < size; i++) {
                Dependency outEdge = (Dependency) outgoing.get(i);
                if (outEdge instanceof DependencyNode) {
                    DependencyNode dependent = (DependencyNode) outEdge;
                    WidgetRun head = dependent.run;
                    // Dependents of the same run are skipped; crossing the run is handled only by
                    // the explicit step below.
                    if (head == node) continue;
                    // Each dependent adds its margin, e.g. base 100 with margin 8 recurses at 108.
                    result = Math.min(result, minReach(dependent, baseReach + dependent.margin));
                }
            }
            
            DependencyNode next = node.end; 
            DependencyNode prev = node.start; 
            
            // From the end anchor only: base 100 and wrap size 30 continue at the start with 70,
            // also comparing 70 minus a start margin of 5, giving 65.
            if (edge == next) {
                baseReach -= node.getWrapDimension();
                result = Math.min(result, minReach(prev, baseReach));
                result = Math.min(result, baseReach - prev.margin);
            }
            return result;
        }
    }

    public static long maxReach(DependencyNode edge, long baseReach) {
        long result = baseReach;
        WidgetRun node = edge.run;
        ArrayList outgoing = edge.dependencies;
        
        if (node instanceof ChainRun) {
            return result;
        } else {
            int size = outgoing.size();
            for (int i = 0; i < size; i++) {
                Dependency outEdge = (Dependency) outgoing.get(i);
                if (outEdge instanceof DependencyNode) {
                    DependencyNode dependent = (DependencyNode) outEdge;
                    WidgetRun head = dependent.run;
                    if (head == node) continue;
                    result = Math.max(result, maxReach(dependent, baseReach + dependent.margin));
                }
            }
            
            DependencyNode prev = node.start; 
            DependencyNode next = node.end; 
            
            // Mirror of minReach: base 100 plus wrap size 30 gives 130 at the end, also compared
            // with 130 minus the end margin.
            if (edge == prev) {
                baseReach += node.getWrapDimension();
                result = Math.max(result, maxReach(next, baseReach));
                result = Math.max(result, baseReach - next.margin);
            }
            return result;
        }
    }
}
