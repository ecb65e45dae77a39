package com.lanrifen.commonservice.car.page.wrap

import com.lanrifen.commonservice.car.page.ICarModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Reloads the car models one after the other and then emits [result] once.
 */
fun refreshCarModels(models: List<ICarModel>, result: () -> Any): Flow<Any> = flow {
    for (model in models) {
        model.refreshData()
    }
    emit(result())
}
