/*
 * Runs a handshake with KeyPersistTask through a shared lock and state field. It queues a load and
 * blocks until the task signals; only when nothing was stored does it build a new key set, queue a
 * save and block again. state starts at 0: this thread sets it to 2 before waiting, and the task
 * sets it to 1 after notifying. So a task that finishes first leaves 1, and the wait is skipped
 * instead of blocking forever.
 */
package app.security.keygen;

import app.executor.FifthTaskQueue;

import java.math.BigInteger;
import java.security.SecureRandom;

import app.chat.media2.ContactSyncStep;
import app.chat.media2.MultiHolder;
import app.chat.media2.MultiTypeHolder;
import app.sms.VerificationCallback;

/**
 * Loads the stored key set or creates and stores a new one, then publishes it to keyBox
 * and calls its callback on this thread.
 */
public final class InitialKeyGenerator extends Thread {
    /**
     * Filled by the load task with the stored key set, or set to null when no row exists; built
     * here when it stays null.
     */
    public MultiTypeHolder keyPair;
    public int state = 0;
    public final Object lock = new Object();
    public final ContactSyncStep keyBox = new ContactSyncStep(9);

    public InitialKeyGenerator() {
        super("InitialKeyThread");
    }

    @Override
    public final void run() {
        new FifthTaskQueue().enqueue(new KeyPersistTask(this, 0));
        try {
            synchronized (this.lock) {
                if (this.state == 0) {
                    this.state = 2;
                    this.lock.wait();
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (this.keyPair == null) {
            SecureRandom random = new SecureRandom();
            // The product of a 2047-bit and a 2049-bit prime has 4095 or 4096 bits; the next line
            // builds the totient (p-1)(q-1).
            BigInteger probablePrime = BigInteger.probablePrime(2047, random);
            BigInteger probablePrime2 = BigInteger.probablePrime(2049, random);
            BigInteger multiply = probablePrime.multiply(probablePrime2);
            BigInteger multiply2 = probablePrime.subtract(BigInteger.ONE).multiply(probablePrime2.subtract(BigInteger.ONE));
            BigInteger publicExponent = RsaConstants.PUBLIC_EXPONENT;

            // modInverse throws ArithmeticException when the public exponent shares a factor with
            // the totient; nothing here catches it, so the thread would end without publishing a
            // key set.
            BigInteger privateExponent = publicExponent.modInverse(multiply2);
            MultiHolder rsa = new MultiHolder(privateExponent, multiply, 10);

            SecureRandom secureRandom = new SecureRandom();
            BigInteger p = new BigInteger("200331662393813248291854824170321845754558598102979850423466418620863181894349242988234519923574196948729456330167553528207426812753729307951247370649140601808033233079040040321527634032967445478224600706191286805376994759993073110021655394036063526521808899486180130368142654948265121233167977682991189654213878664153521446048405402932106872900490441600352246310699539609975487724144680837135450744821217911433582339096294665870332609771484070485952525335946200527756807896167040867454594454570532705002182439411689735941897897923731016298123611840744837093116618894254064857607690963588721763400431477552221054513951883002893028863858702731480248678760383743332265237394407255533481296940323903112641237647314739990685411456281750968430665573160927287643705135718545641034744035144443724205108375606858689600076034373635624933213375497266684133377558640389246259393985613167588722644618024644218643155084527245287743126448198185272254182355180337341369974096394443376347579619789148174815724851692383138470706977115544353981231044752179915104474600699738857521370325416602959011793850280351089407653482665277911161179346000918851426619311545482697272422524075988485090798417648877546218250456449013575012534573000878588055975948053");

            // This BigInteger constructor yields a 384-bit probable prime, not just any 384-bit
            // number, and it serves as the exponent against the fixed modulus p.
            BigInteger dhPrivate = new BigInteger(384, 1, secureRandom);
            BigInteger dhPublic = RsaConstants.TWO.modPow(dhPrivate, p);
            ContactSyncStep contactSyncStep = new ContactSyncStep(dhPrivate, dhPublic, 0);
            // The signature is dhPublic raised to rsa.secondary modulo rsa.primary, the same
            // modulus the check below uses.
            BigInteger Signature = dhPublic.modPow((BigInteger) rsa.secondary, (BigInteger) rsa.primary);

            BigInteger modulus = (BigInteger) rsa.primary;
            BigInteger dhPublicValue = (BigInteger) contactSyncStep.second;
            // Signature check whose result is not used.
            try {
                Signature.modPow(publicExponent, modulus).equals(dhPublicValue);
            } catch (Exception e) {
            }

            this.keyPair = new MultiTypeHolder(contactSyncStep, rsa, Signature, 24, 0);

            // state is reset to 0 because the load left it at 1, which would make the save's wait
            // be skipped.
            this.state = 0;
            new FifthTaskQueue().enqueue(new KeyPersistTask(this, 1));
            try {
                synchronized (this.lock) {
                    if (this.state == 0) {
                        this.state = 2;
                        this.lock.wait();
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Reached on both paths, so keyBox.first ends up holding either the loaded or the newly
        // built key set.
        ContactSyncStep contactSyncStep2 = this.keyBox;
        contactSyncStep2.first = this.keyPair;
        VerificationCallback keyReadyCallback = (VerificationCallback) contactSyncStep2.second;
        if (keyReadyCallback != null) {
            keyReadyCallback.onRetry();
        }
    }
}
