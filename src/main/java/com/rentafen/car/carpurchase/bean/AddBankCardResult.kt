package com.rentafen.car.carpurchase.bean

/*
	signStatus: 银行卡签约状态
*/
data class AddBankCardResult(val cardId: Int?, val signStatus: String?)
