package server;

/** Answers one service of the stand-in backend. */
public interface Handler {
    Reply handle(Call call) throws Exception;
}
