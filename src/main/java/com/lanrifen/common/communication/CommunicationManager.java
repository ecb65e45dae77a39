package com.lanrifen.common.communication;

/** The customer service entry under the name some pages use; see {@link CommunicationRouter}. */
public class CommunicationManager extends CommunicationRouter {
}
