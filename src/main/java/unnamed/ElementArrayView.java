/*
 * View over an of instance whose a(i) returns index i of the array from host.l().
 */
package unnamed;

public final class ElementArrayView extends of<Object, Object>.b<Object> {
  public final of host;

  public ElementArrayView(of host) {
    host.super();
    this.host = host;
  }

  @Override
  public final Object a(int i) {
    Object[] elements = host.l();
    return elements[i];
  }
}
