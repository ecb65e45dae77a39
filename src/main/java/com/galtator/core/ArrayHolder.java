/*
 * Holds six public String arrays, each readable directly or through its getter; each getter
 * returns the stored array itself, so a caller's changes to it show through to the holder.
 */
package com.galtator.core;

public class ArrayHolder {

    public String[] arr1;
    public String[] arr2;
    public String[] arr3;
    public String[] arr4;
    public String[] arr5;
    public String[] arr6;

    public String[] getArr6(){
        return this.arr6;
    }

    public String[] getArr3(){
        return this.arr3;
    }

    public String[] getArr4(){
        return this.arr4; 
    }

    public String[] getArr5(){
        return this.arr5;
    }
    
    public String[] getArr2(){
        return this.arr2;
    }

    public String[] getArr1(){
        return this.arr1;
    }
    
}
