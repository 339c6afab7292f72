/*
 * Wraps a list of ECU commands in a request whose only public field is that list, set through the
 * Builder.
 */
package com.solraria.kaas.core.repository.net.request;

import java.util.List;

import model.EcuCommand;

public final class EcuCommandJsonRequest {

    public final List<EcuCommand> commands;

    /**
     * The list is held as the same reference that was passed in.
     */
    private EcuCommandJsonRequest(List<EcuCommand> commands) {
        this.commands = commands;
    }

    public static final class Builder {
        private final List<EcuCommand> commands;

        public Builder(List<EcuCommand> commands) {
            this.commands = commands;
        }

        public EcuCommandJsonRequest build() {
            return new EcuCommandJsonRequest(commands);
        }
    }
}
