/*
 * Plain bean holding a risk outcome: an integer coefficient, a reject flag and a result
 * description, each with a getter and setter and no validation or derived logic.
 */
package com.lornelix.pgw.domain;

public class Risk {

    /*
    风险系数
     */
    private int coefficient;

    /*
    风险拦截
     */
    private boolean reject;

    /*
    风险结果说明
     */
    private String resultDesc;

    public int getCoefficient() {
        return coefficient;
    }

    public void setCoefficient(int coefficient) {
        this.coefficient = coefficient;
    }

    public boolean isReject() {
        return reject;
    }

    public void setReject(boolean reject) {
        this.reject = reject;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }
}
