package com.taaltech.steinelroomcontroller.uart;

/**
 * Sends UART frames to the connected room controller.
 */
public interface UARTInterface {

    /**
     * Writes the frame whole, in one write to the controller.
     */
    void send(byte[] data);
}
