package net.fennora.sytaren.common

// Default pay-function configuration for the screen mirror feature
const val DEFAULT_USER_PAY_FUNCTION: String = "\n" +
        "    {\n" +
        "        \"pay_function\":{\n" +
        "            \"function_name\":\"screenMirror\",\n" +
        "            \"switch_id\":26,\n" +
        "            \"switch_value\":0\n" +
        "        }\n" +
        "    }\n"
