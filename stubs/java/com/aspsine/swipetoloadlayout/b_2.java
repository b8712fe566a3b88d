// Small stand-in for the unserved library com.aspsine:swipetoloadlayout
// (load-more listener under the name its callers use).
package com.aspsine.swipetoloadlayout;

public interface b_2 {
    void f_();
}
