package com.galtator.exsocket.sample.rom.apks;

/** A shell command line of the ROM-side package tools and the result of running it. */
public final class ShellCommands {
    private ShellCommands() {
    }

    /** A command given as its words; toString is the command line, the words joined by spaces. */
    public static class ShellCommand {
        public final String[] args;

        public ShellCommand(String... args) {
            this.args = args;
        }

        @Override
        public String toString() {
            return String.join(" ", args);
        }

        /** The argv a Process is started with, for example sh, -c and the command line. */
        public static class ShellExecSpec {
            private final ExecArgs execSpec;

            public ShellExecSpec(String... argv) {
                this.execSpec = new ExecArgs(argv);
            }

            public ExecArgs getExecSpec() {
                return execSpec;
            }
        }

        /** The argv of a ShellExecSpec. */
        public static final class ExecArgs {
            private final String[] argv;

            ExecArgs(String[] argv) {
                this.argv = argv.clone();
            }

            public String[] toArray() {
                return argv.clone();
            }

            @Override
            public String toString() {
                return String.join(" ", argv);
            }
        }
    }

    /** The outcome of a ShellCommand: its exit code (-1 when it could not be run) and its trimmed output. */
    public static class ShellResult {
        public final ShellCommand command;
        public final int exitCode;
        public final String output;
        public final String error;

        public ShellResult(ShellCommand command, int exitCode, String output, String error) {
            this.command = command;
            this.exitCode = exitCode;
            this.output = output;
            this.error = error;
        }

        public boolean isSuccessful() {
            return exitCode == 0;
        }

        @Override
        public String toString() {
            return "ShellResult{command=" + command + ", exitCode=" + exitCode + ", output='" + output
                    + "', error='" + error + "'}";
        }
    }
}
