/*
 * Collection extended with queue operations for adding, inspecting and removing the head.
 */
package dev.tools.afinal.core;

import java.util.Collection;

public interface Queue<E> extends Collection<E> {

    boolean add(E object);

    E element();

    boolean offer(E object);

    E peek();

    E poll();

    E remove();

}
