package com.lanrifen.commonservice.rn;

/**
 * Marks a React Native view manager that a module offers to the RN host; implementations are
 * listed in META-INF/services and found with ServiceLoader.
 */
public interface DalvirenRNNativeView {
}
