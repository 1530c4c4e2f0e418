package ipc.messenger;

  /**
     * Thrown when a request fails or times out.
     */
    public final class RequestException extends Exception {

        /**
         * Codes used in this package: 0 bind or connect, 1 connect timeout, 2 disconnect or send
         * failure, 3 request timeout, 4 error reply.
         */
        public final int errorCode;

        public RequestException(int errorCode, String message, Throwable cause) {
            super(message, cause);
            this.errorCode = errorCode;
        }
    }
