package com.ixdador.friend.v2.kindergarten;

import java.util.List;

/**
 * Class tree node from the kindergarten class list: label is shown, value is the class id.
 */
public class ClassInfo {
    public String label;
    public String value;
    public List<ClassInfo> children;

    public ClassInfo() {}

    @Override
    public String toString() {
        // The class picker and the selected-class text show the label.
        return label;
    }
}
