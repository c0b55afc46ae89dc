package com.zennerex.sudhakar_advisors;

/**
 * Form 16 Part B: the Part A screen asking for part "B".
 */
public class Form_PartB extends Form_PartA {

    public Form_PartB() {
        part = "B";
    }
}
