/*
 * Walks through pairings of a key from b.a() with a candidate class, looks up a file for each
 * pairing, and starts the first loader that accepts that file. b() drives the search: it builds or
 * reuses the candidate class list for the source, intermediate and target classes, then moves the
 * c and d cursors forward until a file turns up with a loader whose data class b.c accepts. The
 * started load reports back through d or f, which pass the current rp0 key, the data source and
 * RESOURCE_DISK_CACHE to field a; cancel stops the load in progress.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class qp0 implements aj, zi.a<Object> {
    /**
     * Index into the key list; it starts at 0 and only grows, so a later call to b() resumes where
     * the last one stopped.
     */
    public int c;
    public a70 e;
    public List<ne0<File, ?>> f;
    /**
     * Index of the next loader to try in f.
     */
    public int g;
    /**
     * Load data of the current attempt; volatile, so cancel on another thread sees the latest
     * value.
     */
    public volatile ne0.a<?> h;
    public File i;
    public rp0 j;
    /**
     * Candidate index that starts at -1 so the first advance lands on 0. With 2 keys and 3
     * candidates the pairs (c,d) run (0,0),(0,1),(0,2),(1,0),(1,1),(1,2), and after that b()
     * returns false.
     */
    public int d = -1;
    public final uj<?> b;
    public final vj a;

    public qp0(uj b, vj a) {
        this.b = b;
        this.a = a;
    }

    @Override // unnamed.aj
    public final boolean b() {
        // An empty key list skips the search and returns false.
        ArrayList keys = this.b.a();
        if (!keys.isEmpty()) {
            uj<?> helper = this.b;
            ao0 registry = helper.c.b();
            Class sourceClass = helper.d.getClass();
            Class<?> intermediateClass = helper.g;
            Class<?> targetClass = helper.k;
            aa cache = registry.h;
            // reuse the pooled lookup key, or create one if none is free
            wf0 cacheKey = (wf0) ((AtomicReference) cache.a).getAndSet(null);
            if (cacheKey == null) {
                cacheKey = new wf0(sourceClass, intermediateClass, targetClass);
            } else {
                cacheKey.a = sourceClass;
                cacheKey.b = intermediateClass;
                cacheKey.c = targetClass;
            }
            List candidateClasses;
            // The map is read under its own lock, and the pooled key is put back afterwards so the
            // next lookup can reuse it.
            synchronized ((y6) cache.b) {
                candidateClasses = (List) ((y6) cache.b).getOrDefault(cacheKey, null);
            }
            ((AtomicReference) cache.a).set(cacheKey);
            if (candidateClasses == null) {
                // not cached yet: collect every class that can be converted on to the target class
                ArrayList found = new ArrayList<>();
                candidateClasses = found;
                ArrayList sourceTypes = registry.a.a(sourceClass);
                int sourceCount = sourceTypes.size();
                int sourceIndex = 0;
                while (sourceIndex < sourceCount) {
                    Object sourceEntry = sourceTypes.get(sourceIndex);
                    sourceIndex++;
                    Class sourceType = (Class) sourceEntry;
                    ArrayList middleTypes = registry.c.b(sourceType, intermediateClass);
                    int middleCount = middleTypes.size();
                    int middleIndex = 0;
                    while (middleIndex < middleCount) {
                        Object middleEntry = middleTypes.get(middleIndex);
                        middleIndex++;
                        Class middleType = (Class) middleEntry;
                        // A middle class counts only if at least one conversion to the target
                        // exists; the contains check keeps a class reached from two source types
                        // to a single entry.
                        if (!registry.f.b(middleType, targetClass).isEmpty() && !found.contains(middleType)) {
                            found.add(middleType);
                        }
                    }
                }
                // The result goes to registry.h.e as an unmodifiable list under the same three
                // classes, so later calls find it in the lookup above.
                registry.h.e(sourceClass, intermediateClass, targetClass, Collections.unmodifiableList(candidateClasses));
            }
            if (!candidateClasses.isEmpty()) {
                while (true) {
                    List loaders = this.f;
                    // Loaders remain for the current file, so they are tried before moving on to
                    // another pairing.
                    if (loaders != null && this.g < loaders.size()) {
                        this.h = null;
                        boolean started = false;
                        while (!started && this.g < this.f.size()) {
                            ne0 loader = this.f.get(this.g++);
                            File cacheFile = this.i;
                            uj<?> current = this.b;
                            // Each try replaces h, so after a pass in which every loader is
                            // rejected, h holds the last attempt's result, which may be null.
                            this.h = loader.b(cacheFile, current.e, current.f, current.i);
                            // A loader is accepted only if it produced load data and b.c returns
                            // non-null for its data class; that load is then started with this
                            // object as its callback.
                            if (this.h != null && this.b.c(this.h.c.a()) != null) {
                                this.h.c.c(this.b.o, this);
                                started = true;
                            }
                        }
                        // Returns false without advancing when every remaining loader is rejected;
                        // g then equals f.size(), so the next call goes on to the next pairing.
                        return started;
                    }
                    // advance to the next candidate class, then to the next key
                    if (++d >= candidateClasses.size()) {
                        if (++c >= keys.size()) {
                            return false;
                        }
                        d = 0;
                    }
                    a70 key = (a70) keys.get(c);
                    Class candidate = (Class) candidateClasses.get(d);
                    t21 classEntry = this.b.e(candidate);
                    uj current;
                    // j is kept so that the d and f callbacks report the key of the pairing that
                    // supplied the file.
                    j = new rp0((current = this.b).c.a, key, current.n, current.e, current.f, classEntry, candidate, current.i);
                    File file = ((ar.c) current.h).a().d(j);
                    this.i = file;
                    // A null file leaves f exhausted, so the loop goes straight on to the next
                    // pairing.
                    if (file != null) {
                        e = key;
                        this.f = this.b.c.b().g(file);
                        this.g = 0;
                    }
                }
            }
            // Having no candidate class at all is an error unless the target class is File, in
            // which case b() just returns false.
            if (!File.class.equals(this.b.k)) {
                throw new IllegalStateException("Failed to find any load path from "
                        + String.valueOf(this.b.d.getClass()) + " to " + this.b.k);
            }
        }
        return false;
    }

    @Override // unnamed.aj
    public final void cancel() {
        ne0.a<?> loadData = this.h;
        if (loadData != null) {
            loadData.c.cancel();
        }
    }

    @Override
    public final void d(Exception exception) {
        // Relies on h having been set by the load that b() started.
        this.a.a(this.j, exception, this.h.c, cj.RESOURCE_DISK_CACHE);
    }

    @Override
    public final void f(Object obj) {
        this.a.c(this.e, obj, this.h.c, cj.RESOURCE_DISK_CACHE, this.j);
    }
}
