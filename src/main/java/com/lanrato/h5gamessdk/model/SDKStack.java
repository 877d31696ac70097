package com.lanrato.h5gamessdk.model;

import java.util.LinkedList;

/**
 * 页面栈，getFirst() 返回栈顶元素，栈为空时返回 null
 */
public class SDKStack<E> {
    private final LinkedList<E> elements = new LinkedList<>();

    public E push(E item) {
        elements.addFirst(item);
        return item;
    }

    public E pop() {
        return elements.removeFirst();
    }

    public boolean empty() {
        return elements.isEmpty();
    }

    public E getFirst() {
        return elements.peekFirst();
    }
}
